package com.mellator.util;

import java.util.HashMap;

/**
 * 一个job自己的map, JobManager.addJob为每个job分配一个
 */
public class OpenMap extends HashMap<String, Object> {
}
