package com.evdanix.library.util;

/**
 * Resource ids written as literals, like ShareResources; res/values/public.xml pins them to these
 * numbers.
 */
public final class LibraryR {

	public static final class LibraryStringRes {
		/** Toast text of DuiaBaseEditText when emoji are typed or pasted. */
		public static final int dont_suppor_face = 2131755173;
	}
}
