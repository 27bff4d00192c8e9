/*
 * Abstract fragment base joining BaseFragmentHost with FragmentInterface; the LocationModel
 * constructor ignores its argument.
 */
package app.ui.base;

import fragments.BaseFragmentHost;
import fragments.FragmentInterface;

import runtime.LocationModel;

public abstract class BaseModalFragment extends BaseFragmentHost implements FragmentInterface {

    public BaseModalFragment() {
    }

    public BaseModalFragment(LocationModel marker) {
    }
}
