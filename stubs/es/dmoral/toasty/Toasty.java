// Stand-in for Toasty (es.dmoral.toasty): its plain toast, on Android's Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message, int duration) {
        // Unstyled, unlike Toasty's custom view.
        return Toast.makeText(context, message, duration);
    }
}
