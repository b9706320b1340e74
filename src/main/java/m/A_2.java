/*
 * A z_2 subclass that forwards d(index, f) to the static B_2.f, passing its owner.
 */
package m;

public final class A_2
        extends z_2 {
    public final B_2 e;

    public A_2(B_2 owner) {
        super(owner);
        this.e = owner;
    }

    @Override
    public final void d(int index, float f) {
        B_2.f(this.e, index, f);
    }
}
