/*
 * Unit tests of the skin catalog's ordering and unlocking, loaded from three JSON files written to
 * a temporary folder: the sets, the skins, and the catalog that links each set to its skin ids.
 * There are four sets: p is premium and bought with sku.p, a is free, e is a premium event set
 * bought with sku.e, and x is free but has an expiry date already past. getAbstractStructure and
 * getElementData both take a subscribed flag and a list of owned skus, and return the sets in
 * display order.
 */
package mobi.cylerix.photoweather.overlays.repository.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.cylerix.photoweather.fragments.skincatalog.a.SkinSetEntry;
import mobi.cylerix.photoweather.overlays.data.Data;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The catalog's rules: locked sets after open ones, event sets on top, expired sets gone; a set opens to subscribers and to buyers of its sku. */
public class SkinCatalogRepositoryImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SkinCatalogRepositoryImpl catalog;

    @Before
    public void load() throws IOException {
        SkinsSetsRepositoryImpl sets = new SkinsSetsRepositoryImpl();
        // Set x carries an expiry date in the past, so neither result may include it.
        sets.loadFromFile(file("[{\"id\":\"p\",\"premium\":true,\"sku\":\"sku.p\"},{\"id\":\"a\"},"
                + "{\"id\":\"e\",\"premium\":true,\"sku\":\"sku.e\",\"event\":true},{\"id\":\"x\",\"expires\":\"2000-01-01\"}]"));
        SkinsRepositoryImpl skins = new SkinsRepositoryImpl();
        skins.loadFromFile(file("[{\"id\":\"p1\"},{\"id\":\"a1\"},{\"id\":\"e1\"},{\"id\":\"x1\"}]"));
        catalog = new SkinCatalogRepositoryImpl(sets, skins, Collections::emptyList);
        catalog.loadFromFile(file("[{\"id\":\"p\",\"skinsIds\":[\"p1\"]},{\"id\":\"a\",\"skinsIds\":[\"a1\"]},"
                + "{\"id\":\"e\",\"skinsIds\":[\"e1\"]},{\"id\":\"x\",\"skinsIds\":[\"x1\"]}]"));
    }

    @Test
    public void order_eventsFirst_lockedAfterOpen_expiredRemoved() {
        // Locked e still comes first because it is an event set, free a follows, locked p comes
        // last, and expired x is missing.
        assertEquals(Arrays.asList("e", "a", "p"), ids(catalog.getAbstractStructure(false, Collections.emptyList())));
        List<String> elementSets = new ArrayList<>();
        // The element data keeps the same order, and each entry's first element is the skin the
        // catalog file lists for its set.
        for (SkinSetEntry entry : catalog.getElementData(false, Collections.emptyList())) {
            elementSets.add(entry.getSkinSetId() + ":" + entry.getElements().get(0).getSkinId());
        }
        assertEquals(Arrays.asList("e:e1", "a:a1", "p:p1"), elementSets);
    }

    @Test
    public void unlock_aSetsOwnSkuOrTheSubscriptionOpensIt_anotherSkuDoesNot() {
        // Owning sku.p or subscribing opens p, which moves it ahead of a, matching their order in
        // the file, while event set e stays on top.
        assertEquals(Arrays.asList("e", "p", "a"), ids(catalog.getAbstractStructure(false, Collections.singletonList("sku.p"))));
        assertEquals(Arrays.asList("e", "p", "a"), ids(catalog.getAbstractStructure(true, Collections.emptyList())));
        // Owning e's sku opens only e, so p stays locked and last.
        assertEquals(Arrays.asList("e", "a", "p"), ids(catalog.getAbstractStructure(false, Collections.singletonList("sku.e"))));
    }

    private String file(String json) throws IOException {
        // Each call creates a new file in the temporary folder, which the rule deletes after the
        // test.
        File file = folder.newFile();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        return file.getPath();
    }

    private static List<String> ids(List<Data> structure) {
        List<String> ids = new ArrayList<>();
        for (Data data : structure) {
            ids.add(data.getId());
        }
        return ids;
    }
}
