package com.raldaro.lifeline;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in for libGDX 0.9.9's native library on Arm machines, which no served libGDX
 * version has for this API. Robolectric shadows (named in robolectric.properties beside this file,
 * which the pom's arm profile adds on aarch64 or with -Parm) do in Java what the game's frames
 * call natively: loading nothing, multiplying, inverting and projecting 4x4 matrices, copying
 * vertices into buffers and decoding images into RGBA8888 pixmaps. Natives that no job calls keep
 * Robolectric's default of doing nothing.
 */
public class GdxNatives {

	@Implements(GdxNativesLoader.class)
	public static class Loader {
		/**
		 * Empty, where libGDX's loader loads its native gdx library; any native the game reaches
		 * without a shadow here gets Robolectric's do-nothing default.
		 */
		@Implementation
		protected static void load() {
		}
	}

	/** Matrices are column-major: the element in row r and column c is at index c * 4 + r. */
	@Implements(Matrix4.class)
	public static class Matrices {
		@Implementation
		protected static void mul(float[] mata, float[] matb) {
			float[] product = new float[16];
			for (int c = 0; c < 4; c++) {
				for (int r = 0; r < 4; r++) {
					for (int k = 0; k < 4; k++) {
						product[c * 4 + r] += mata[k * 4 + r] * matb[c * 4 + k];
					}
				}
			}
			System.arraycopy(product, 0, mata, 0, 16);
		}

		/** Gauss-Jordan elimination with partial pivoting; a singular matrix is left as it is. */
		@Implementation
		protected static boolean inv(float[] values) {
			double[][] m = new double[4][8];
			for (int r = 0; r < 4; r++) {
				for (int c = 0; c < 4; c++) {
					m[r][c] = values[c * 4 + r];
				}
				m[r][4 + r] = 1;
			}
			for (int c = 0; c < 4; c++) {
				int pivot = c;
				for (int r = c + 1; r < 4; r++) {
					if (Math.abs(m[r][c]) > Math.abs(m[pivot][c])) {
						pivot = r;
					}
				}
				if (m[pivot][c] == 0) {
					return false;
				}
				double[] row = m[pivot];
				m[pivot] = m[c];
				m[c] = row;
				double lead = m[c][c];
				for (int k = 0; k < 8; k++) {
					m[c][k] /= lead;
				}
				for (int r = 0; r < 4; r++) {
					double factor = m[r][c];
					if (r != c && factor != 0) {
						for (int k = 0; k < 8; k++) {
							m[r][k] -= factor * m[c][k];
						}
					}
				}
			}
			for (int r = 0; r < 4; r++) {
				for (int c = 0; c < 4; c++) {
					values[c * 4 + r] = (float) m[r][4 + c];
				}
			}
			return true;
		}

		/** Projects numVecs (x, y, z) points, stride floats apart from offset, with the w divide. */
		@Implementation
		protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = offset; i < offset + numVecs * stride; i += stride) {
				float x = vecs[i], y = vecs[i + 1], z = vecs[i + 2];
				float w = x * mat[3] + y * mat[7] + z * mat[11] + mat[15];
				vecs[i] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) / w;
				vecs[i + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) / w;
				vecs[i + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) / w;
			}
		}
	}

	@Implements(BufferUtils.class)
	public static class Buffers {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes);
		}

		/** Like the native memcpy: writes from the buffer's start, whatever its position. */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			FloatBuffer floats = dst instanceof ByteBuffer
					? ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder()).clear().asFloatBuffer()
					: ((FloatBuffer) dst).duplicate().clear();
			floats.put(src, offset, numFloats);
		}
	}

	@Implements(Gdx2DPixmap.class)
	public static class Pixmaps {
		private static long lastHandle;
		private static String failureReason;

		/** Decodes PNG, JPEG or BMP data into RGBA8888 pixels, whatever format was asked for. */
		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
			BufferedImage image;
			try {
				image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			} catch (IOException e) {
				image = null;
			}
			if (image == null) {
				failureReason = "image format not supported";
				return null;
			}
			int width = image.getWidth(), height = image.getHeight();
			int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
			ByteBuffer pixels = ByteBuffer.allocateDirect(argb.length * 4);
			for (int pixel : argb) {
				pixels.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
			}
			pixels.flip();
			// The handle is only a running count, whereas libGDX's native load returns the address
			// of its pixmap.
			nativeData[0] = ++lastHandle;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			return pixels;
		}

		@Implementation
		protected static String getFailureReason() {
			return failureReason;
		}
	}
}
