package com.vivo.content.common.baseutils;

/**
 * The JSON readers of {@link JsonUtils} under the name some callers use.
 */
public class JsonParserUtils extends JsonUtils {
}
