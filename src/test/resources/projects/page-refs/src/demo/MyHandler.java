package demo;

public class MyHandler {
}
