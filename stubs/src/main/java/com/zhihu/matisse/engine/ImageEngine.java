// Stand-in for Matisse (com.zhihu.matisse), not served by any Maven registry.
package com.zhihu.matisse.engine;

/** Loads thumbnails for the picker (the stand-in picker shows none). */
public interface ImageEngine {
}
