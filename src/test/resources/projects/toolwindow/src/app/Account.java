/*
 * Empty fixture class; the tool window test expects an account bean of this type.
 */
package app;

public class Account {
}
