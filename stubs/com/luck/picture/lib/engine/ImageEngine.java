// Stand-in for PictureSelector 2.x's engine.ImageEngine, the loader its own gallery draws thumbnails with.
// The picking here is done by the system's picker, which draws its own, so nothing is asked of it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
