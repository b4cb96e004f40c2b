/* Stand-in for AndEngine's VertexBufferObjectManager: the stand-in has no vertex buffers, so it only exists. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
