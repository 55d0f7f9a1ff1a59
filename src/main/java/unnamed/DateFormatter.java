package unnamed;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Checks on values before they are written as text.
 */
public final class DateFormatter {

	private DateFormatter() {
	}

	/** @return whether the number is of a whole-number type, which is written as it is */
	public static boolean isIntegral(Number number) {
		return number instanceof Integer || number instanceof Long || number instanceof Short
				|| number instanceof Byte || number instanceof BigInteger
				|| number instanceof AtomicInteger || number instanceof AtomicLong;
	}
}
