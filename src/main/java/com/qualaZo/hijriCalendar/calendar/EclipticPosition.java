package com.qualaZo.hijriCalendar.calendar;

public class EclipticPosition
/*  Low-accuracy position of the Sun and Moon in ecliptic coordinates.*/
{
	/**
	 * T is 0 at J2000.0; the result is in radians.
	 */
	static double getMiniSunLongitude(double T)
/*  Low-accuracy position of the Sun: input: time in Julian centuries since J2000.0.
    Omits aberration and nutation. Result: ecliptic longitude.*/
	{
		final double pi2 = 2 * Math.PI;
		/*  angle of Sun's anomaly: */
		double M = pi2 * APC_Math.Frac(0.993133 + 99.997361 * T);
		//  earth's orbit eccentricity correction:
		double dl = 6893 * Math.sin(M) + 72 * Math.sin(2 * M);
		// Sun's longitude:
		return (APC_Math.Frac(0.7859453 + M / pi2 + (6191.2 * T + dl) / 1296000) * pi2);
	}
	


	static double[] getMiniMoon(double T)
/*        Low-accuracy position of the Moon.
 *            input: time in Julian centuries since J2000.0
 *            output:
 *   double[0] longitudeEcl ecliptic longitude;
 *   double[1] latitudeEcl  ecliptic latitude
*/
	{
		final double pi2= 2 * Math.PI;
        // 1296000 = 360 × 3600.
        final double Arcs= 1296000/ pi2;    // arc seconds per radian

		double[] moonLongLat=new double[2];
		// L_0 stays in revolutions while the other arguments are radians, which is why dL is
		// divided by 1296000 at the end.
		double L_0 = APC_Math.Frac(0.606433 + T * 1336.855225);   /*  mean longitude */
		double l  = pi2 * APC_Math.Frac(0.374897 + T * 1325.55241); /*  mean anomaly of the Moon: */
		double ls = pi2 * APC_Math.Frac(0.993133 + T * 99.997361);  /*  mean anomaly of the Sun   */
		double D1  = pi2 * APC_Math.Frac(0.827361 + T * 1236.853086); /*  difference of longitudes of the Moon and the Sun */
		double F  = pi2 * APC_Math.Frac(0.259086 + T * 1342.227825); /*  mean argument of the latitude of the Moon*/

/*      longitude: */
		double dL = 22640 * Math.sin(l)
				- 4586 * Math.sin(l-2*D1)
				+ 2370 * Math.sin(2*D1)
				+ 769 * Math.sin(2*l)
				-  668 * Math.sin(ls)
				-  412 * Math.sin(2*F)
				-  212 * Math.sin(2*l-2*D1)
				-  206 * Math.sin(l+ls-2*D1)
				+  192 * Math.sin(2*D1+l)
				-  165 * Math.sin(ls-2*D1)
				-  125 * Math.sin(D1)
				-  110 * Math.sin(l+ls)
				+  148 * Math.sin(l-ls)
				-   55 * Math.sin(2*F-2*D1);

		double S = F + (dL + 412 * Math.sin(2*F) + 541 * Math.sin(ls)) /Arcs;
		double h = F - 2*D1;
/*      latitude: */
		double N = -526 * Math.sin(h)
				+    44 * Math.sin(l+h)
				-    31 * Math.sin(-l+h)
				-    23 * Math.sin(ls+h)
				+    11 * Math.sin(-ls+h)
				-    25 * Math.sin(-2*l+F)
				+    21 * Math.sin(-l+F);

		moonLongLat[0] = pi2 * APC_Math.Frac(L_0 + dL / 1296000); // ecliptic longitude
		// 18520 arc seconds is about 5.14°, the latitude amplitude.
		moonLongLat[1] = (18520 * Math.sin(S) + N) /Arcs;       // ecliptic latitude
		return moonLongLat;
	}

}
