/*
 * Empty base type under BaseParser, with no state or behaviour.
 */
package com.vivo.adsdk.common.parser;

public class ParserRoot {
    public ParserRoot() {
    }
}
