// Stand-in for Fast Android Networking's ANError (not served): the error a failed request ends in.
package b.b.g;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
