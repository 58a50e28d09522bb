/*
 * Reads a small part table from an in-memory XML stream into UpdatePartConfig before each test and
 * checks what it answers. The checks cover which part ids count as valid, each part's description,
 * maximum size, backup flag and file names, the file extensions gathered across parts, and the
 * checks that combine id, size and file type. The table lists id 3 and repeats id 16, so the tests
 * also pin down the refusal of ids below 16 and first-match lookup.
 */
package com.actions.ibluz.ota.updater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdatePartConfigTest {
    /**
     * Four parts: id 3 lies in the refused range, id 16 appears twice with different descriptions
     * and sizes, and tones.BIN keeps an upper-case extension so the type checks can show how case
     * is handled.
     */
    private static final String TABLE = "<config>"
            + "<part id=\"3\" description=\"Boot\"><param size=\"100\"/><file name=\"boot.bin\"/></part>"
            + "<part id=\"16\" description=\"Firmware\"><param size=\"4096\" backup=\"false\"/>"
            + "<file name=\"fw.bin\"/><file name=\"fw.hex\"/></part>"
            + "<part id=\"16\" description=\"Second\"><param size=\"1\"/></part>"
            + "<part id=\"20\" description=\"Tones\"><param size=\"8192\"/><file name=\"tones.BIN\"/></part>"
            + "</config>";
    private UpdatePartConfig config;

    /**
     * Encodes as UTF-8 so the parser sees exactly the bytes the literal spells.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs before each test, so each one sees a freshly parsed table; a parse failure fails the
     * test here rather than in an assertion.
     */
    @Before
    public void readTable() throws Exception {
        config = new UpdatePartConfig(xml(TABLE));
    }

    @Test
    public void answersFromThePartTable() {
        // Id 3 is dropped and the repeated 16 stays twice, so the list has one entry per valid
        // listed part, not per distinct id.
        assertEquals(Arrays.asList(16, 16, 20), config.getValidPartIds());
        assertEquals("Firmware", config.getPartDescriptionById(16));   // the first of a repeated id
        assertEquals(4096, config.getPartMaxSize(16));
        assertFalse(config.getPartNeedBackUp(16));
        // Part 20 has no backup attribute, so the answer is true by default.
        assertTrue(config.getPartNeedBackUp(20));
        assertEquals(Arrays.asList("fw.bin", "fw.hex"), config.getPartFileNames(16));
        // Compared as sets because order is not pinned; bin and BIN both appear, so the gathered
        // extensions keep their case even though matching ignores it.
        assertEquals(new HashSet<>(Arrays.asList("bin", "hex", "BIN")), new HashSet<>(config.getAllValidFileTypes()));
        // 2048 is under 4096, and BIN matches the listed bin when case is ignored, so all three
        // checks pass together.
        assertTrue(config.isValidFilePart(16, 2048, "new_fw.BIN"));
    }

    @Test
    public void unknownPartsGetTheDefaults() {
        assertNull(config.getPartDescriptionById(99));
        assertEquals(0, config.getPartMaxSize(99));
        assertTrue(config.getPartNeedBackUp(99));
        assertEquals(Collections.emptyList(), config.getPartFileNames(99));
        // An unknown part's maximum is 0, and no positive size is under 0.
        assertFalse(config.isValidFilePartSize(99, 1));
    }

    @Test
    public void idsOneToFifteenAreRefusedEvenWhenListed() {
        // Refused by id alone although it is listed, and the file-name check on the same part
        // fails with it.
        assertFalse(config.isValidFilePartId(3));
        assertFalse(config.isValidFilePartFileName(3, "boot.bin"));
        assertFalse(config.isValidFilePartId(99));
        assertTrue(config.isValidFilePartId(16));
    }

    @Test
    public void sizeMustStayUnderTheMaximum() {
        assertTrue(config.isValidFilePartSize(16, 4095));
        // The bound is exclusive: 4095 passes, while 4096 equals the maximum and fails.
        assertFalse(config.isValidFilePartSize(16, 4096));
        assertFalse(config.isValidFilePart(16, 4096, "fw.bin"));
    }

    @Test
    public void fileTypeMustBeOneOfThePartsIgnoringCase() {
        // Part 20 lists tones.BIN, so a lower-case bin still matches.
        assertTrue(config.isValidFilePartFileName(20, "update.bin"));
        assertTrue(config.isValidFilePartFileName(16, "update.HEX"));
        assertFalse(config.isValidFilePartFileName(16, "update.txt"));
        assertFalse(config.isValidFilePart(16, 10, "update.txt"));
    }

    /**
     * Any exception satisfies this; only the fact that reading throws is pinned, not the
     * exception's type.
     */
    @Test(expected = Exception.class)
    public void aPartWithoutItsIdIsRefusedWhenRead() throws Exception {
        new UpdatePartConfig(xml("<config><part description=\"x\"><param size=\"1\"/></part></config>"));
    }
}
