/*
 * Stand-in for an unidentified obfuscated library class (com.c.a.c_2): the start calls the static
 * a(int) once, with 2; nothing shows what the library does with it, so the value is only kept.
 */
package com.c.a;

public class c_2 {
    private static int value;

    public static void a(int v) {
        value = v;
    }
}
