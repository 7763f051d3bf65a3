/*
 * Declares an empty package-private class with no members.
 */
package com.vivo.analytics.dispatch;

final class Reserved {}
