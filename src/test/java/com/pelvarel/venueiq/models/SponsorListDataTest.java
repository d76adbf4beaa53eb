/*
 * Writes a filled SponsorListData into a Parcel, rewinds, reads it back, and checks that every
 * field that was set survives and that the unset Facebook URL stays null.
 */
package com.pelvarel.venueiq.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SponsorListDataTest {

    @Test
    public void aSponsorSurvivesAParcelRoundTrip() {
        SponsorListData sponsor = new SponsorListData();
        sponsor.setPrimaryKey(5);
        sponsor.setSponsorId(12);
        sponsor.setName("Acme");
        sponsor.setType("Gold");
        sponsor.setDescription("Tools");
        sponsor.setWebsite("https://acme.example");
        sponsor.setLogo("https://acme.example/logo.png");
        sponsor.setOrder(2);
        sponsor.setHallDetail("Hall B, stand 4");
        sponsor.setDeleted(0);
        sponsor.setUpdatedAt(1500000000);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sponsor, 0);
        // Rewinding to position 0 is required before reading; otherwise the read would start after
        // the written data.
        parcel.setDataPosition(0);
        // The model's class loader is passed so that its Parcelable creator can be found.
        SponsorListData copy = parcel.readParcelable(SponsorListData.class.getClassLoader());
        parcel.recycle();

        // The primary key compares as a plain int, while the other numeric fields are Integer.
        assertEquals(5, copy.getPrimaryKey());
        assertEquals(Integer.valueOf(12), copy.getSponsorId());
        assertEquals("Acme", copy.getName());
        assertEquals("Gold", copy.getType());
        assertEquals("Tools", copy.getDescription());
        assertEquals("https://acme.example", copy.getWebsite());
        assertEquals("https://acme.example/logo.png", copy.getLogo());
        // No setter was called for the Facebook URL, so the round trip has to keep it null.
        assertEquals(null, copy.getFacebookUrl());
        assertEquals(Integer.valueOf(2), copy.getOrder());
        assertEquals("Hall B, stand 4", copy.getHallDetail());
        assertEquals(Integer.valueOf(0), copy.getDeleted());
        assertEquals(Integer.valueOf(1500000000), copy.getUpdatedAt());
    }
}
