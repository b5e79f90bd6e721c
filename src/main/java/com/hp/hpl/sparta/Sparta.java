package com.hp.hpl.sparta;

import java.util.Hashtable;

public class Sparta {
    public static interface c_2 {

        /**
         * Returns an interned version of the passed in string.
         *
         * @param s The string to intern.
         * @return An interned version of this string.
         */
        public String a(String s);
    }

    public static interface b_2 {
        public a_2 a();
    }

    public static interface a_2 {
    }

    public static class HashtableCache extends Hashtable implements a_2 {
        /**
         * Private, so only code inside Sparta can construct it.
         */
        private HashtableCache() {
        }
    }

	public static String a(String s) {
		return a.a(s);
	}

	public static a_2 b() {
		return b.a();
	}

	/**
	 * Both fields are public and not final, so reassigning one changes what a(String) or b() does
	 * for every caller.
	 */
	public static c_2 a = new n_2();
	public static b_2 b = new o_2();
}
