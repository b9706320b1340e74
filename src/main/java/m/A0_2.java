/*
 * Parcelable saved state that adds an int c and a boolean d to the data of Z.b_2. The parcel
 * constructor reads the fields in the order writeToParcel writes them, after the superclass data.
 */
package m;

import android.os.Parcel;
import android.os.Parcelable;

public final class A0_2
        extends Z.b_2 {
    public static final Parcelable.Creator<A0_2> CREATOR = new U1.A_2(3);
    public int c;
    public boolean d;

    public A0_2(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.c = parcel.readInt();
        // The boolean travels as an int, and any nonzero value reads back as true.
        this.d = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.c);
        parcel.writeInt(this.d ? 1 : 0);
    }

    /**
     * Here c and d keep their defaults of 0 and false.
     */
    public A0_2(Parcelable parcelable) {
        super(parcelable);
    }
}
