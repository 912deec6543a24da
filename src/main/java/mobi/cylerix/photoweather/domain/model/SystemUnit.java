/*
 * Pairs each of the two measurement systems, metric and imperial, with an Android string resource
 * id that getId returns unchanged.
 */
package mobi.cylerix.photoweather.domain.model;

import mobi.cylerix.photoweather.R;

public enum SystemUnit {
    METRIC(R.string.system_unit_metric),
    IMPERIAL(R.string.system_unit_imperial);

    private final int id;

    SystemUnit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
