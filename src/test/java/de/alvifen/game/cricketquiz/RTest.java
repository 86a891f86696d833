/*
 * Checks the generated R resource class by reflection. The first test reads each nested id class
 * except styleable. Every id must have top byte 0x7f, all ids in a class must share one type byte,
 * that byte must differ between classes, and no id may repeat. The second test matches each int
 * index in styleable to the array whose name is its longest prefix. That slot must hold the id of
 * the named attr, and every slot of every array must be covered by some index.
 */
package de.alvifen.game.cricketquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest
{
    @Test
    public void eachIdLiesInTheAppPackageAndItsTypeBlockOnce() throws Exception {
        Map<Integer, String> owners = new HashMap<>();
        Map<Integer, String> blocks = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) continue;
            Integer block = null;
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                // The unsigned shift takes the top byte, so 0x7f020003 gives 0x7f.
                assertEquals(name + " outside the app package", 0x7f, id >>> 24);
                // The first field fixes the class's type byte, so 0x7f020003 gives 0x02, and every
                // later field must match it.
                if (block == null) block = (id >> 16) & 0xff;
                assertEquals(name + " outside its type's block", (int) block, (id >> 16) & 0xff);
                String other = owners.put(id, name);
                assertTrue(name + " repeats the id of " + other, other == null);
            }
            String otherType = blocks.put(block, type.getSimpleName());
            assertTrue(type.getSimpleName() + " shares its block with " + otherType, otherType == null);
        }
    }

    @Test
    public void eachStyleableIndexPicksItsAttrOutOfItsSet() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) sets.put(field.getName(), (int[]) field.get(null));
        }
        Map<String, Set<Integer>> indexed = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) continue;
            String set = null;
            for (String candidate : sets.keySet()) {
                // The longest match wins, so with sets A and A_B the field A_B_c goes to A_B
                // rather than to A.
                if (field.getName().startsWith(candidate + "_")
                        && (set == null || candidate.length() > set.length())) set = candidate;
            }
            assertNotNull(field.getName() + " belongs to no set", set);
            // The attr name is whatever follows the set name and its underscore.
            String attr = field.getName().substring(set.length() + 1);
            int index = field.getInt(null);
            int[] ids = sets.get(set);
            assertTrue(field.getName() + " lies outside " + set, index >= 0 && index < ids.length);
            assertEquals(field.getName() + " picks another attr than " + attr,
                    R.attr.class.getField(attr).getInt(null), ids[index]);
            indexed.computeIfAbsent(set, k -> new HashSet<>()).add(index);
        }
        for (Map.Entry<String, int[]> set : sets.entrySet()) {
            // Indexes are already checked to be in range, so the count of distinct ones equals the
            // array length only when each slot has an index.
            assertEquals(set.getKey() + " has slots with no index constant",
                    set.getValue().length, indexed.getOrDefault(set.getKey(), Set.of()).size());
        }
    }
}
