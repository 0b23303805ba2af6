/*
 * Holds one box shadow's offsets, optional color, blur, spread and inset flag as an immutable
 * value with field-by-field equality, hashing and a text form.
 */
package unnamed;

public final class BoxShadow {
    public final Float blurRadius;
    public final Integer color;
    public final Boolean inset;
    public final float offsetX;
    public final float offsetY;
    public final Float spreadDistance;

    public BoxShadow(float offsetX, float offsetY, Integer color, Float blurRadius, Float spreadDistance, Boolean inset) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.color = color;
        this.blurRadius = blurRadius;
        this.spreadDistance = spreadDistance;
        this.inset = inset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof BoxShadow) {
            BoxShadow boxShadow = (BoxShadow) other;
            // Offsets use Float.compare, so NaN equals NaN and 0.0 differs from -0.0. The nullable
            // fields go through Checks.areEqual.
            return Float.compare(this.offsetX, boxShadow.offsetX) == 0 && Float.compare(this.offsetY, boxShadow.offsetY) == 0 && Checks.areEqual(this.color, boxShadow.color) && Checks.areEqual(this.blurRadius, boxShadow.blurRadius) && Checks.areEqual(this.spreadDistance, boxShadow.spreadDistance) && Checks.areEqual(this.inset, boxShadow.inset);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the order offsetX, offsetY, color, blur,
        // spread, inset, where a null field adds 0. Float.hashCode agrees with Float.compare on
        // NaN and signed zero, so equal shadows hash alike.
        int hashCode = (Float.hashCode(this.offsetY) + (Float.hashCode(this.offsetX) * 31)) * 31;
        Integer color = this.color;
        int hashCode2 = (hashCode + (color == null ? 0 : color.hashCode())) * 31;
        Float blurRadius = this.blurRadius;
        int hashCode3 = (hashCode2 + (blurRadius == null ? 0 : blurRadius.hashCode())) * 31;
        Float spreadDistance = this.spreadDistance;
        int hashCode4 = (hashCode3 + (spreadDistance == null ? 0 : spreadDistance.hashCode())) * 31;
        Boolean inset = this.inset;
        return hashCode4 + (inset != null ? inset.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BoxShadow(offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", color=" + this.color + ", blurRadius=" + this.blurRadius + ", spreadDistance=" + this.spreadDistance + ", inset=" + this.inset + ")";
    }
}
