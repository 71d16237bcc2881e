<jsp:root xmlns:jsp="http://java.sun.com/JSP/Page" xmlns:h="http://java.sun.com/jsf/html" version="2.0">
  <jsp:directive.include file="bunk.jsp"/>
  <jsp:directive.include file="palm.jspf"/>
  <h:outputText value="#{cart.size}"/>
</jsp:root>
