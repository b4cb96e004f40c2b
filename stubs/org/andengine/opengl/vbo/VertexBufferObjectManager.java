/* Stand-in for AndEngine's VertexBufferObjectManager: the stand-in has no vertex buffers, so it only exists; draws nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
