/*
 * Loads remote pictures into scene2d Image widgets through a file cache. Each request first looks
 * for a saved copy in external storage, then in local storage. On a miss it downloads the URL
 * through Gdx.net, writes the bytes to external storage when that is available or else to local
 * storage, and loads that file. Textures are created in runnables posted to the render thread, and
 * show swaps the new texture onto the image while disposing the one it placed there before.
 * requestAvata keeps its image and player in fields that its runnables read only when they run, so
 * they act on whatever the latest call on this instance stored.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpImageNew {
	/**
	 * Set by each requestAvata call and read later by its runnables rather than captured per call.
	 */
	private Image image;
	private ABSUser player;

	/**
	 * The cache file is named from the id, and on a miss the large picture for that id is fetched
	 * from the Facebook Graph endpoint.
	 */
	public void requestUserpicFaceBook(String id, final Image avaOpponent) {

		final String path = "vuabaiviet/avatar/facebook" + id + ".jpg";
		FileHandle file = Gdx.files.external(path);
		// External storage is searched before local, the same order the download uses when
		// choosing where to save.
		if (!file.exists()) {
			file = Gdx.files.local(path);
		}
		if (file.exists()) {
			final FileHandle f = file;
			try {
				// The Texture needs the GL context, so it is built in a runnable on the render
				// thread, where a cached file that is no image is caught.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						try {
							final Texture tex1 = new Texture(f);
							tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
							show(avaOpponent, tex1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			httpRequest.setUrl(("https://graph.facebook.com/" + id + "/picture?type=large"));
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// Only 2xx responses are saved and shown; other statuses, failures and
					// cancellations leave the image as it was.
					if (httpResponse.getStatus().getStatusCode() >= 200 && httpResponse.getStatus().getStatusCode() < 300) {
						InputStream is = httpResponse.getResultAsStream();
						try {
							FileHandle file;
							if (Gdx.files.isExternalStorageAvailable()) {
								file = Gdx.files.external(path);
							} else {
								file = Gdx.files.local(path);
							}
							// write(false) replaces any existing file instead of appending to it.
							final BufferedOutputStream bos = new BufferedOutputStream(file.write(false));
							final BufferedInputStream bis = new BufferedInputStream(is);
							int len;
							byte[] buffer = new byte[16384];
							try {
								// For a non-empty buffer, read returns -1 at the end of the stream
								// and at least one byte otherwise, so the loop copies 16 KB chunks
								// until the body ends.
								while ((len = bis.read(buffer)) > 0) {
									bos.write(buffer, 0, len);
								}
								bos.flush();
							} catch (IOException e) {
								// A partial file would later be read as a cached image.
								file.delete();
								throw e;
							} finally {
								bos.close();
							}
							bis.close();
							final FileHandle handle = file;
							// The saved file is decoded on the render thread, so a body that is no
							// image fails there and is only printed.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if (handle.exists()) {
										try {
											final Texture tex1 = new Texture(handle);
											tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
											show(avaOpponent, tex1);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {

								}
							}
						}
					}
				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}

				@Override
				public void cancelled() {
				}
			});
		}
	}

	/**
	 * Clears the player's isUpdate_Avatar before loading. The first runnable that runs afterwards
	 * shows its texture and sets the flag again, so later runnables for that player skip until the
	 * next call clears it. Without a player, every runnable shows its texture.
	 */
	public void requestAvata(ABSUser player, final String linkUrl, final Image image, final String idGoogle) {
		this.image = image;
		this.player = player;
		final String path = linkImage(linkUrl, idGoogle);
		// An unknown URL form loads nothing and leaves the player's flag untouched.
		if (path.equals("")) {
			return;
		}
		if (this.player != null) {
			this.player.isUpdate_Avatar = false;
		}
		FileHandle file = Gdx.files.external(path);
		if (!file.exists()) {
			file = Gdx.files.local(path);
		}
		if (file.exists()) {
			final FileHandle f = file;
			try {
				// Built on the render thread, as in requestUserpicFaceBook.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						try {
							final Texture tex1 = new Texture(f);
							tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
							if (HttpImageNew.this.player != null) {
								if (!HttpImageNew.this.player.isUpdate_Avatar) {
									show(HttpImageNew.this.image, tex1);
									HttpImageNew.this.player.isUpdate_Avatar = true;
								}
							} else {
								show(HttpImageNew.this.image, tex1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} catch (Exception e) {
				// Sets the flag on the shared BaseInfo instance, which is separate from the
				// player's own flag.
				BaseInfo.gI().isUpdate_Avatar = true;
				e.printStackTrace();
			}
		} else {
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			httpRequest.setUrl(linkUrl);
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {

					if (httpResponse.getStatus().getStatusCode() >= 200 && httpResponse.getStatus().getStatusCode() < 300) {
						InputStream is = httpResponse.getResultAsStream();
						try {
							// Recomputed from the same arguments, so it names the same file the
							// cache lookup used.
							final String paths = linkImage(linkUrl, idGoogle);

							FileHandle file;
							if (Gdx.files.isExternalStorageAvailable()) {
								file = Gdx.files.external(paths);
							} else {
								file = Gdx.files.local(paths);
							}
							final BufferedOutputStream bos = new BufferedOutputStream(file.write(false));
							final BufferedInputStream bis = new BufferedInputStream(is);
							int len;
							byte[] buffer = new byte[16384];
							try {
								while ((len = bis.read(buffer)) > 0) {
									bos.write(buffer, 0, len);
								}
								bos.flush();
							} catch (IOException e) {
								// A partial file would later be read as a cached image.
								file.delete();
								throw e;
							} finally {
								bos.close();
							}
							bis.close();
							final FileHandle handle = file;
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if (handle.exists()) {
										try {
											final Texture tex1 = new Texture(handle);
											tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
											if (HttpImageNew.this.player != null) {
												if (!HttpImageNew.this.player.isUpdate_Avatar) {
													show(HttpImageNew.this.image, tex1);
													HttpImageNew.this.player.isUpdate_Avatar = true;
												}
											} else {
												show(HttpImageNew.this.image, tex1);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {

								}
							}
							// Runs after every 2xx response, whether saving succeeded or not;
							// non-2xx responses and failures leave the shared flag unchanged.
							BaseInfo.gI().isUpdate_Avatar = true;
						}
					}
				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}

				@Override
				public void cancelled() {

				}
			});
		}
	}

	/**
	 * Same cache-then-download flow as requestAvata but with no player check, so every loaded
	 * texture is shown; the cache name comes from the last URL segment.
	 */
	public void requestGift(final String linkUrl, final Image image) {
		final String path = linkImageGift(linkUrl);
		FileHandle file = Gdx.files.external(path);
		if (!file.exists()) {
			file = Gdx.files.local(path);
		}
		if (file.exists()) {
			final FileHandle f = file;
			try {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						try {
							final Texture tex1 = new Texture(f);
							tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
							show(image, tex1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				// As in requestAvata, a failure to post sets the shared BaseInfo flag.
				BaseInfo.gI().isUpdate_Avatar = true;
				e.printStackTrace();
			}
		} else {
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			httpRequest.setUrl(linkUrl);
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					if (httpResponse.getStatus().getStatusCode() >= 200 && httpResponse.getStatus().getStatusCode() < 300) {
						InputStream is = httpResponse.getResultAsStream();
						try {
							final String paths = linkImageGift(linkUrl);

							FileHandle file;
							if (Gdx.files.isExternalStorageAvailable()) {
								file = Gdx.files.external(paths);
							} else {
								file = Gdx.files.local(paths);
							}
							final BufferedOutputStream bos = new BufferedOutputStream(file.write(false));
							final BufferedInputStream bis = new BufferedInputStream(is);
							int len;
							byte[] buffer = new byte[16384];
							try {
								while ((len = bis.read(buffer)) > 0) {
									bos.write(buffer, 0, len);
								}
								bos.flush();
							} catch (IOException e) {
								// A partial file would later be read as a cached image.
								file.delete();
								throw e;
							} finally {
								bos.close();
							}
							bis.close();
							final FileHandle handle = file;
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if (handle.exists()) {
										try {
											final Texture tex1 = new Texture(handle);
											tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
											show(image, tex1);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {

								}
							}
						}
					}
				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}

				public void cancelled() {

				}
			});
		}
	}

	/**
	 * The last URL segment is appended with no separator, and any query string is kept. For
	 * example, ".../img/rose.png" gives "evvoro88/giftrose.png". split drops trailing empty
	 * strings, so a trailing slash still yields the prior segment.
	 */
	private String linkImageGift(String linkUrl) {
		String[] arr = linkUrl.split("/");
		return "evvoro88/gift" + arr[arr.length - 1];
	}

	/**
	 * Shows the texture on the image and disposes the texture it showed from an earlier load, which
	 * nothing else draws.
	 */
	private static void show(Image image, Texture tex) {
		// Only a Texture stored by an earlier show is disposed; any other user object is replaced
		// without being touched.
		if (image.getUserObject() instanceof Texture) {
			((Texture) image.getUserObject()).dispose();
		}
		image.setUserObject(tex);
		// The region covers the whole texture, so the image draws all of it.
		image.setDrawable(new TextureRegionDrawable(new TextureRegion(tex)));
	}

	/**
	 * Returns "" for URLs that match neither the Facebook nor the Google form; requestAvata then
	 * keeps the image as it is.
	 */
	private String linkImage(String linkUrl, String idGoogle) {
		String path = "";
		if (linkUrl.contains("https://graph.facebook.com/")) { // IS FACEBOOK
			// 27 is the length of the Facebook host prefix including its slash, so the first
			// segment after it is the id: a URL ending in "graph.facebook.com/123/picture" gives
			// "evvoro88/avatar/facebook123.jpg".
			String afterHost = linkUrl.substring(27);
			String facebookId = afterHost.split("/")[0];
			path = "evvoro88/avatar/facebook" + facebookId + ".jpg";
		} else if (linkUrl.contains("googleusercontent.com") && idGoogle.contains("@gmail.com")) {
			path = "evvoro88/avatar/google" + idGoogle.replaceAll("@gmail.com", "") + ".jpg";
		}
		return path;
	}
}
