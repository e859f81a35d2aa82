/*
 * Abstract base holding two final ints fixed at construction; subclasses supply a(d1.b_2).
 */
package a1;

public abstract class b_2 {
    public final int a;
    public final int b;

    public b_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public abstract void a(d1.b_2 p0);
}
