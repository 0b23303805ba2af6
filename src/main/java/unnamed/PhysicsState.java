/*
 * A mutable position-and-velocity pair with value equality, hashing and a readable toString.
 */
package unnamed;

public final class PhysicsState {
    public double position;
    public double velocity;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhysicsState)) {
            return false;
        }
        PhysicsState physicsState = (PhysicsState) other;
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches the bit-based
        // Double.hashCode used below.
        return Double.compare(this.position, physicsState.position) == 0 && Double.compare(this.velocity, physicsState.velocity) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.velocity) + (Double.hashCode(this.position) * 31);
    }

    @Override
    public final String toString() {
        return "PhysicsState(position=" + this.position + ", velocity=" + this.velocity + ")";
    }
}
