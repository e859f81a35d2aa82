/*
 * Value pair of a label string resource id and a flag drawable resource id, compared and hashed by
 * both ids.
 */
package app.language2;


public final class LanguageResources {
    public final int drawableResource;
    public final int stringResource;

    /**
     * Arguments come in string-then-drawable order, the reverse of the field declarations.
     */
    public LanguageResources(int stringResource, int drawableResource) {
        this.stringResource = stringResource;
        this.drawableResource = drawableResource;
    }

    @Override
    public final String toString() {
        // Prints, for ids 1 and 2, LanguageResources(stringResource=1, drawableResource=2).
        return new StringBuilder("LanguageResources(stringResource=").append(this.stringResource).append(", drawableResource=")
                .append(this.drawableResource).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageResources)) {
            return false;
        }
        LanguageResources otherResources = (LanguageResources) other;
        if (this.stringResource != otherResources.stringResource) {
            return false;
        }
        if (this.drawableResource != otherResources.drawableResource) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so string 1 and drawable 2 hash to 1 * 31 + 2
        // = 33.
        return (Integer.hashCode(this.stringResource) * 31) + Integer.hashCode(this.drawableResource);
    }
}
