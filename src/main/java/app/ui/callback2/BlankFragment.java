/*
 * Declares an empty Fragment that adds nothing to the androidx base class.
 */
package app.ui.callback2;

import androidx.fragment.app.Fragment;

public class BlankFragment extends Fragment {
}
