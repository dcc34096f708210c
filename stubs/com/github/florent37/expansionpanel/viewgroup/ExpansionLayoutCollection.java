// Stand-in for the expansionpanel library's ExpansionLayoutCollection: a group of panels that can keep only one open.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();
    private boolean openOnlyOne;

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        layouts.add(layout);
        layout.addListener((opened, expanded) -> {
            if (expanded && openOnlyOne) for (ExpansionLayout other : layouts) if (other != opened) other.collapse(true);
        });
        return this;
    }

    /** While on, opening one panel closes the others. */
    public ExpansionLayoutCollection openOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
        return this;
    }
}
