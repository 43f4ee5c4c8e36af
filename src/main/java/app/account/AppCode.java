/*
 * Exposes 2051 as a string constant; String.valueOf gives the text "2051".
 */
package app.account;

public final class AppCode {

    public static final String code = String.valueOf(2051);

}
