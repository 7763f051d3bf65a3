package com.vivo.content.common.baseutils;

/**
 * The JSON readers of {@link JsonUtils2} under the name some callers use.
 */
public class JsonUtils extends JsonUtils2 {
}
