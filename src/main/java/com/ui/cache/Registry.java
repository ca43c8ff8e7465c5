package com.ui.cache;

import java.util.Hashtable;

public class Registry {

    static {
        new Hashtable<>();
    }

}
