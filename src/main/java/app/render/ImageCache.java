package app.render;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jogamp.java3d.Texture;

import annotations.NotNull;
import annotations.Nullable;
import unnamed.ResourceLocator;

/**
 * Type-specific cache for resources, loaded lazily: a resource is created on its first request
 * and kept in the cache, so that later requests for the same key return the same instance.
 */
public class ImageCache extends AbstractCache {

   /**
    * Message texts, stored encoded and decoded once when the class is loaded.
    */
   private static final String[] messages;

   static {
      String[] decoded = new String[4];
      int count = 0;
      String packed = "\u00192\u001C\u0018 \u0006I)'\r\u0019+A\u00009f\u0000\u0004\"\r\u0018\u001F(\u001D\u0004>\u0011\u000682\u000B\u0015n\u0013\u000C9)\u001B\u0003-\u0004I!#\u0017";
      int packedLength = packed.length();
      char chunkLength = '\u0014';
      int position = -1;
      int key = 16;
      boolean lastPart = false;
      while (true) {
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         decoded[count++] = decode(chunk, key);
         if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }
         if (lastPart)
            break;
         packed = "\u00085\u0000\u0013-\u0005\u001A|3\u0019\u00040\u0012_5#X\t-\u001B\u0013\u0014\u000E5\u000B\u0008-\u0005\u001C9p\u0013\u0002!W\u0016/p\u0016\u00124\u001B";
         packedLength = packed.length();
         chunkLength = '\u0015';
         position = -1;
         key = 6;
         lastPart = true;
      }
      messages = decoded;
   }

   private static String decode(String chunk, int key) {
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 90;
               break;
            case 1:
               mask = 86;
               break;
            case 2:
               mask = 126;
               break;
            case 3:
               mask = 97;
               break;
            case 4:
               mask = 94;
               break;
            case 5:
               mask = 113;
               break;
            default:
               mask = 121;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

	protected ImageCache(String name) {
		super(name);
	}

	protected ImageCache(String name, long duration, TimeUnit unit) {
		super(name, duration, unit);
	}

	@Override
   protected void registerTypes() {
		caches.put(ResourceType.class, new ResourceBucket<>(CacheKey.class, CacheValue.class));
		caches.put(String.class, new ResourceBucket<>(StringKey.class, StringValue.class));
		caches.put(BufferedImage.class, new ResourceBucket<>(ImageKey.class, ImageValue.class));
		caches.put(Texture.class, new ResourceBucket<>(TextureKey.class, TextureValue.class));
	}

	public long getMaxMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	public StringValue get2(@NotNull StringKey s) {
		return getWithListener(s, null);
	}
	
   public @NotNull StringValue getWithListener(@NotNull StringKey s, @Nullable CacheListener<? super String> n) {
   	Map<StringKey, StringValue> map = getStringCache();
   	if (map == null)
   		throw new NullPointerException(messages[0]);
   	StringValue r = map.computeIfAbsent(s, key -> StringValue.create(this, key));
   	if (n != null)
   		r.addListener(n);
   	return r;
   }


   public @NotNull ImageValue getFile(@NotNull File file) {
		return getByType(ResourceType.GENERIC, file.toPath());
	}
   
   public @NotNull ImageValue getPath(@NotNull Path path) {
		return getByType(ResourceType.GENERIC, path);
   }
   
	public @NotNull <T> ImageValue getByType(@NotNull KeyType<T> type, @NotNull T key) {
		return getByRequest(new CacheKey<>(type, key));
	}

	public @NotNull ImageValue getByDescriptor(@NotNull CacheValue descriptor) {
		return getByRequest(descriptor.getKey());
	}

	public @NotNull ImageValue getImage(@NotNull BufferedImage image) {
		return getByRequest(new Evaluation(image));
	}
	
   public @NotNull CacheFlags<BufferedImage> getImageFromPath(@NotNull ResourceType type, @NotNull Path path, @Nullable LinkClickListener listener) {
      return getImageFromPathWithPolicy(type, path, CachePolicy.ANY, listener);
   }

   public @NotNull CacheFlags<BufferedImage> getImageFromPathWithPolicy(@NotNull ResourceType type, @NotNull Path path, @NotNull CachePolicy policy, @Nullable LinkClickListener listener) {
      return getOrCreate(ImageKey.of(type, path, policy, listener));
   }

   public @NotNull ImageValue getWithOptions(@NotNull ImageValue resource, @Nullable LinkClickListener listener) {
      return getWithPolicy(resource, CachePolicy.ANY, listener);
   }
   
   public @NotNull ImageValue getWithPolicy(@NotNull ImageValue resource, @NotNull CachePolicy policy, @Nullable LinkClickListener listener) {
      return getOrCreate(ImageKey.of(resource.getKey().request, policy, listener));
   }
   
   public @NotNull <T> ImageValue getByRequest(CacheKey<T> k) {
		return getOrCreate(ImageKey.of(k, CachePolicy.ANY, null));
   }

	public @NotNull ImageValue getOrCreate(@Nullable ImageKey imageKey) {
		Map<ImageKey, ImageValue> map = getImageCache();
		return map.computeIfAbsent(imageKey, key -> ImageValue.create(this, key));
	}

	public @NotNull ImageValue getOrCreateWithListener(ImageKey imageKey, @Nullable CacheListener<? super BufferedImage> listener) {
		ImageValue resource = getOrCreate(imageKey);
		if (listener != null)
			resource.addListener(listener);
		return resource;
	}

	public @Nullable ImageValue copyInto(@Nullable ImageValue source, @Nullable ImageKey target) {
	   if (source == null || target == null)
	      return null;
		ImageValue result = getOrCreate(target);
		BufferedImage sourceImage = (BufferedImage) source.getImage();
		result.setImage(sourceImage);
		return result;
	}

	public @Nullable boolean setImage(@Nullable BufferedImage image, @Nullable ImageValue target) {
		if (target == null)
			return false;
		target.replaceImage(image);
		return true;
	}

	public @NotNull TextureValue getTextureOf(@NotNull ImageValue resource) {
		return getTextureBy(resource.getKey());
	}
	
	public ImageValue getByName(@NotNull String name) {
		ImageValue result = getByType(ResourceType.APP_PACKAGE, Paths.get(name));
		if (!result.isLoaded()) {
			result = getByType(ResourceType.APP_PACKAGE, Paths.get(ResourceLocator.getFileSuffix()));
		}
		return result;
	}

   public @NotNull TextureValue getTextureWith(@NotNull ImageValue resource, @Nullable LinkClickListener listener) {
      return getTextureWithPolicy(resource, CachePolicy.ANY, listener);
   }

   public @NotNull TextureValue getTextureWithPolicy(@NotNull ImageValue resource, CachePolicy policy, @Nullable LinkClickListener listener) {
      return getTextureByKey(TextureKey.of(resource.getKey().request, policy, listener));
   }

   public @NotNull TextureValue getTexture(@NotNull BufferedImage image) {
      return getTextureByKey(TextureKey.of(image));
   }

   public @NotNull TextureValue getTextureBy(@NotNull ImageKey imageKey) {
		return getTextureByKey(TextureKey.of(imageKey));
	}

   public @NotNull TextureValue getTextureByKey(@NotNull TextureKey textureKey) {
		return getTextureWithListener(textureKey, null);
	}

	public @NotNull TextureValue getTextureFromFile(@NotNull File file, @Nullable LinkClickListener listener) {
		return getTextureFromPathWith(ResourceType.GENERIC, file.toPath(), listener);
	}

   public @NotNull TextureValue getTextureFromPath(@NotNull ResourceType type, Path genericPath) {
      return getTextureFromPathWith(type, genericPath, null);
   }

   public @NotNull TextureValue getTextureFromPathWith(@NotNull ResourceType type, Path path, @Nullable LinkClickListener listener) {
      TextureKey key = TextureKey.of(type, path, listener);
      return getTextureByKey(key);
   }

	public @NotNull TextureValue getTextureWithListener(@NotNull TextureKey s, @Nullable CacheListener<? super Texture> n) {
		Map<TextureKey, TextureValue> map = getTextureCache();
		if (map == null) {
			throw new NullPointerException(messages[2]);
		}
		TextureValue r = map.computeIfAbsent(s, key -> TextureValue.create(this, s));
		if (n != null) {
			r.addListener(n);
		}
		return r;
	}

	/**
	 * Gets any type of resource by its key, preferring the first loaded alternative if the key has any.
	 */
	public @NotNull <K> CacheValue loadResource(@NotNull CacheKey<K> key) {
		if (key == null) {
			throw new UnsupportedOperationException(messages[3]);
		}
		if (key.isUnsupported()) {
			throw new UnsupportedOperationException(messages[1]);
		}

		CacheValue resource = (CacheValue) this.<K>getTypedCache().computeIfAbsent(key, this::createResource);
		if (key.hasAlternatives()) {
			resource = (CacheValue) key.getAlternatives()
				.map(this::loadResource)
				.filter(Objects::nonNull)
				.filter(CacheFlags::isLoaded)
				.findFirst()
				.orElse(resource);
		}
	
		return resource;
	}
	
	private <K> CacheValue createResource(CacheKey<K> key) {
		return key.factory.create(this, key);
	}

	@Nullable
	protected ImageValue find(@Nullable ImageKey imageKey) {
		Map<ImageKey, ImageValue> map = getImageCache();
		return map.get(imageKey);
	}

	@Nullable
	public ImageValue findWithListener(@Nullable ImageKey imageKey, @Nullable CacheListener<? super BufferedImage> listener) {
		ImageValue resource = find(imageKey);
		if (resource != null && listener != null)
			resource.addListener(listener);
		return resource;
	}

	public boolean contains(@Nullable ImageKey imageKey) {
		ImageValue resource = find(imageKey);
		return resource != null;
	}

	/** @return the cached image of the file */
	public ImageValue load(java.nio.file.Path file) {
		return ImageValue.create(this, ImageKey.of(ResourceType.GENERIC, file));
	}
}
