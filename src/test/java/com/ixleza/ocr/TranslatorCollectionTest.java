/*
 * Checks that creating a translator registry fails with the license exception when unlicensed, and
 * that copyTo writes from the given array index. For the second check Objenesis makes the
 * instance, so no constructor runs and the backing list must be put in by reflection.
 */
package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.licensing.IxlezaLicenseException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class TranslatorCollectionTest {

    @Test
    void unlicensedRegistryRefuses() {
        assertThrows(IxlezaLicenseException.class, TranslatorCollection::new);
    }

    @Test
    void copyToStartsAtTheArrayIndex() throws Exception {
        // the collection as its constructor leaves it, past the licence check
        TranslatorCollection translators = new ObjenesisStd().newInstance(TranslatorCollection.class);
        // The field named items is looked up by its string name, so renaming that field breaks
        // this test at run time.
        Field items = TranslatorCollection.class.getDeclaredField("items");
        items.setAccessible(true);
        items.set(translators, new ArrayList<Translator>());
        Translator first = new Translator() { };
        Translator second = new Translator() { };
        translators.add(first);
        translators.add(second);
        Translator[] array = new Translator[3];
        translators.copyTo(array, 1);
        assertArrayEquals(new Translator[] { null, first, second }, array);
    }
}
