/*
 * Checks the service controller's channel lookup against the server. getChannelById answers with
 * the subclass that matches the channel's access point. It keeps channels it has found, so a
 * second lookup returns the same object, and it reports an unknown id as a 404 error. setUp points
 * the settings at StandIn's server and takes the controller built from them.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixtanor.wisla.dashboard.StandIn;
import com.ixtanor.wisla.dashboard.StandIn.Answer;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.service.AvailabilityServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.DataChannelServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

@RunWith(RobolectricTestRunner.class)
public class WebControllerTest {

    private Controller controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // configure also clears the previous test's controller, so getController below builds one
        // for these settings.
        StandIn.configure(app, StandIn.PASSWORD);
        controller = ControllerFactory.getController(app);
    }

    @Test
    public void aChannelIsLookedUpByIdAsItsKind() {
        Answer<ServiceDto> channel = new Answer<>();
        controller.getServiceController().getChannelById(channel, 101L);
        ServiceDto service = channel.await();
        // Channel 101 has a first access point, so it comes back as DataChannelServiceDto with
        // both its profiles.
        assertTrue(service instanceof DataChannelServiceDto);
        assertEquals("Moscow PoP", ((DataChannelServiceDto) service).getFirstSapName());
        assertEquals(2, service.getProfiles().size());

        Answer<ServiceDto> access = new Answer<>();
        controller.getServiceController().getChannelById(access, 104L);
        // Channel 104 has a single access point and comes back as AvailabilityServiceDto.
        assertEquals("Novosibirsk DC gateway", ((AvailabilityServiceDto) access.await()).getSapName());

        // A channel with neither kind's access point is a plain service.
        Answer<ServiceDto> plain = new Answer<>();
        controller.getServiceController().getChannelById(plain, 114L);
        // Compares exact classes, so a subclass would fail here.
        assertEquals(ServiceDto.class, plain.await().getClass());
        assertEquals("Tula - Orel 100M", plain.data.getName());
    }

    @Test
    public void aFoundChannelIsCachedAndAMissingOneIs404() {
        Answer<ServiceDto> first = new Answer<>();
        controller.getServiceController().getChannelById(first, 105L);
        first.await();
        Answer<ServiceDto> again = new Answer<>();
        controller.getServiceController().getChannelById(again, 105L);
        // again.data is read without waiting, so a cached channel must reach the callback before
        // getChannelById returns, and it must be the very instance handed out the first time.
        assertSame(first.data, again.data);

        Answer<ServiceDto> missing = new Answer<>();
        controller.getServiceController().getChannelById(missing, 999L);
        // The error reaches onError as the HTTP client's exception with its status kept.
        assertEquals(HttpStatus.NOT_FOUND, ((HttpClientErrorException) missing.awaitError()).getStatusCode());
    }
}
