package com.vivo.analytics.identity;

/**
 * Holds an identifier together with its limited flag.
 */
public final class IdentityResult {

    String identifier;
    /**
     * A boxed Boolean, so the flag can be null; getLimited returns whatever was passed in.
     */
    Boolean limited;

    public IdentityResult(String identifier, Boolean limited) {
        this.identifier = identifier;
        this.limited = limited;
    }

    /**
     * @return the identifier.
     */
    public final String getIdentifier() {
        return identifier;
    }

    /**
     * @return the limited flag.
     */
    public final Boolean getLimited() {
        return limited;
    }
}
