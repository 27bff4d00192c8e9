/*
 * A stateless two-argument dialog-button callback that only dismisses the dialog it receives. The
 * shared INSTANCE can serve any dialog because it holds no fields.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DismissDialogAction extends Lambda implements Function2 {
  public static final DismissDialogAction INSTANCE = new DismissDialogAction();

  public DismissDialogAction() {
    super(2);
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    // The which argument is ignored, and a first argument that is not a DialogInterface fails at
    // the cast.
    Intrinsics.checkNotNullParameter(dlg, "dlg");
    dlg.dismiss();
    return Unit.INSTANCE;
  }
}
