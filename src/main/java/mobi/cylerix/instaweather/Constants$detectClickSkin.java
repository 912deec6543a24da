package mobi.cylerix.instaweather;
