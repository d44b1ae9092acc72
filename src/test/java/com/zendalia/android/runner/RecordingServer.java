package com.zendalia.android.runner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The stub server, keeping each request that it is asked (for tests that check what the app sent). */
public class RecordingServer extends StubServer {

    /** Requests the app made ("METHOD /path?query"). */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected boolean answers(String method, String uri) {
        asked.add(method + " " + uri);
        return true;
    }
}
