<jsp:root xmlns:jsp="http://java.sun.com/JSP/Page" version="2.0"/>
