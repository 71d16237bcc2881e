<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ include file="bunk.jsp" %>
<html><body><h:outputText value="#{cart.size}"/></body></html>
