// Stand-in for the AMap search SDK (com.amap.api.services; the served SDK calls public hosts): a forward
// geocode answer (the app only receives the type in its listener; the stand-in never produces one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
