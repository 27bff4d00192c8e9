/*
 * Stateless two-argument dialog callback that only closes the dialog passed first and ignores the
 * second argument. Because it holds no state, the one shared instance can serve every plain
 * dismiss.
 */
package ui.route;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class DismissDialogHandler extends Lambda implements Function2 {
    public final static
    DismissDialogHandler instance = new DismissDialogHandler();

    public
    DismissDialogHandler() {
        super(2);
    }

    @Override
    public
    Object invoke(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        // A null dialog throws here, before dismiss is reached.
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
