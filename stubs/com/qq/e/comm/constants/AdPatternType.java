/*
 * Stand-in for the GDT ad SDK's AdPatternType (com.qq.e.comm.constants), written from this project's calls; not the
 * SDK's code. NATIVE_VIDEO = 2, the value the project also compares with as a literal.
 */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
