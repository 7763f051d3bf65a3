// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class e: only the members its callers use. */
package me.yokeyword.fragmentation;

public class e {
}
