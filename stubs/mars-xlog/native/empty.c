/*
 * Stand-in for the native libraries that come with Tencent Mars xlog (libmarsxlog.so and
 * libstlport_shared.so, not served by any registry). The app's start loads both by name before it
 * sets up logging; the Java stand-in of Xlog needs no native code, so the built libraries hold
 * nothing but this marker.
 */
int mars_xlog_stand_in = 1;
