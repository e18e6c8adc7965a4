/*
 * Checks live-room models and helpers on the plain JVM: Gson decoding of room state with its
 * derived document values, Java serialization of the whole state, and ordering of number-keyed
 * pairs. It also checks a few fixed names and values.
 */
package com.weldemex.kuozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gensee.fastsdk.GenseeServiceType;
import com.google.gson.Gson;
import com.weldemex.v3.eslive.DescendingPairComparator;
import com.weldemex.v3.eslive.LiveActivityVersion;
import com.weldemex.v3.eslive.entity.RoomState;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

/**
 * Live-room data and names, with no Android in the way.
 */
public class LiveTest {

    @Test
    public void roomStateReadsFromJsonAndSerializes() throws Exception {
        RoomState state = new Gson().fromJson("{\"status\":\"live\",\"streams\":{\"camera\":{\"url\":\"rtmp://cam\"}},"
                + "\"document\":{\"page\":1,\"pageTopPos\":0.123,\"pageBottomPos\":0.456,\"playData\":{\"domain\":\"cdn\","
                + "\"key_prefix\":\"doc/\",\"thumbs\":[],\"images\":[\"p0.png\",\"p1.png\"]}}}", RoomState.class);
        // A stream left out of the JSON decodes to null, not to an empty object.
        assertEquals("rtmp://cam", state.getStreams().getCamera().getUrl());
        assertNull(state.getStreams().getShare());
        assertEquals("http://cdn/doc/p1.png", state.getDocument().getCurImageUrl());
        // With zero tolerance, 0.456 − 0.123 = 0.333 must come out as exactly 0.33f.
        assertEquals(0.33f, state.getDocument().getDelta(), 0f);
        assertNull(state.getBlackboard());
        // Throws NotSerializableException if any object reachable from the state is not
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(state);
    }

    @Test
    public void pairsSortLargestFirstAndNamesHold() {
        List<Pair<Number, String>> pairs = new ArrayList<>(Arrays.asList(new Pair<>(1.9, "a"), new Pair<>(3, "b"), new Pair<>(2L, "c")));
        // Pairs with mixed Double, Integer and Long keys sort by value, largest first: 3, 2, 1.9
        // gives b, c, a.
        pairs.sort(new DescendingPairComparator<>());
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(pairs.get(0).getSecond(), pairs.get(1).getSecond(), pairs.get(2).getSecond()));
        assertEquals("0.6.5", LiveActivityVersion.INSTANCE.invoke());
        assertEquals("webcast", GenseeServiceType.WEBCAST.getValue());
        assertEquals("training", GenseeServiceType.TRAINING.getValue());
    }
}
