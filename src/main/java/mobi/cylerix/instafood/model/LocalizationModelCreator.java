/*
 * Builds LocalizationModel instances from a Parcel through its package-private constructor, and
 * allocates arrays, backing LocalizationModel.CREATOR.
 */
package mobi.cylerix.instafood.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalizationModelCreator implements Parcelable.Creator<LocalizationModel> {

	@Override
	public final LocalizationModel createFromParcel(Parcel source) {
		return new LocalizationModel(source);
	}

	@Override
	public final LocalizationModel[] newArray(int size) {
		return new LocalizationModel[size];
	}
	
}
