package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.CarrierObj;
import MainLibrary.InnerSphericalStrategy;
import MainLibrary.LigandObserver;
import MainLibrary.NodeObj;
import MainLibrary.Receptor;
import MainLibrary.UniversalReceptor;
import MainLibrary.nIdle;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Node that drifts with the blood stream and carries CD40 receptors. These receptors are
 * registered in the quadrant service so incoming carriers can be matched against them.
 */
public class Macrophage extends NodeObj{

	private long firstContact=-1;
	public String debugName = "";
	
	public Macrophage(AbstractDomain d, float x, float y, float z, 
			int nodeNumberType, List<LigandObserver>observerList)
	{
		super(d, x, y, z, nodeNumberType, observerList);
		
		// Chooise initial state and set states parameters
		setState(new nIdle(this));
		// Idle state lasts 1000; encode and transmit reset to the same value.
		getState().setExecutionTime(1000);
		getInnerDomain().setCollisionStrategy(new InnerSphericalStrategy(0));
		// set node color
		this.setColor(Color.white);
	}
	//Stati
	public void idle(){
		//processing of infomration
		processInfo();
	}

	public void decode(){
		
		// Go in idle state
		this.setState(new nIdle(this));


	}
	public void encode(){
		// Go in idle state
		this.setState(new nIdle(this));
		this.getState().setExecutionTime(1000);
	}
	public void searchNeighbor(){

	}
	public void transmit(){
		// Go in idle state
		this.setState(new nIdle(this));
		this.getState().setExecutionTime(1000);
	}

	/**
	 * All n carriers start at the node center inside the inner domain and move by Brownian motion.
	 * n <= 0 creates none.
	 */
	public void createCarriers(int n){
		// Creo non importa dove, tanto è un solo tipo di nodo
		for(;n>0;n--){
			CD40LCarrier cc = new CD40LCarrier (getInnerDomain(), this, getCenter()[0], getCenter()[1], getCenter()[2], 1);
			cc.setMotionStrategy(BrownianMotion.getInstance());
		}
	}

	/**
	 * Tries to bind a colliding carrier to one free, compatible receptor in the quadrant it hit.
	 * The first match wins. A carrier that binds nothing is relocated instead.
	 */
	@Override
	public void checkIncomingCarrier(CarrierObj c) {
		boolean catched=false;
		float coords[] = null;

		// #######	ESTIMATE OLD POSITION FROM VELOCITY
		// current time - colltime
		float dt = getCollisionTime(c);
		// Colliding CarrierObj
		float[] velocity = c.getVelocityComponent();
		
		// Recompute ** OLD ** position from velocity
		float x = c.getCenter()[0] - velocity[0]*dt;
		// Steps the carrier back by velocity*dt to estimate where it was at collision time. For
		// example, x 50, vx 2 and dt 3 give 44.
		float y = c.getCenter()[1] - velocity[1]*dt;
		float z = c.getCenter()[2] - velocity[2]*dt;

		float r = c.getRadius();

		// Receptors of the quadrant hit by the carrier
		ArrayList<UniversalReceptor> receptorList = 
				receptorService.getQuadrantList(
				receptorService.getQuadrantForCarrier(this, c)
				);
		
		// ######
		// Controlla il dominio
		// ######
		if (c.getDomain()==getInnerDomain()) {

			// Now, if I came though an inner domain, this means that I need to hit with inner receptors
			for (int i=0; i<receptorList.size() && !catched; i++) 
			{
				// Checho con i ricettori
				if (receptorList.get(i).isFree() && !receptorList.get(i).canDownload())
				{
					// Carriers arriving from the inner domain only match receptors that cannot
					// download, and they are set up for upload. Here touching (<=) counts as a
					// hit.
					coords = receptorList.get(i).getAbsoluteCoords();
					float dim = receptorList.get(i).radius;

					float dx,dy,dz;
					dx= coords[0] - x;
					dy= coords[1] - y;
					dz= coords[2] - z;

					// the relative distance (absolute - own center -> rel coord  )
					float distance = (float)Math.sqrt(dx*dx+dy*dy+dz*dz);

					// Colisione se la distanza da considerare e' <= r
					if (distance <= dim+r && receptorList.get(i).checkCarrierCompatibility(c)) 
					{
						catched=true;
						
						// Setup receptor for attachment/upload
						receptorList.get(i).configureForUpload(c);
						System.out.println("NodeObj.checkIncomingCarrier() - CARRIER DOWNLOAD!");
					} 
				}

			}
			// Unbound inner carriers are bounced by the inner domain's strategy.
			if (!catched) getInnerDomain().getCollisionStrategy().relocateInnerObjs(c,getInnerDomain());
		}
		// ##### Outer domain
		else 
		{
			//Now, if I came though an outer domain, this means that I need to hit with outer receptors
			for (int i=0; i<receptorList.size() && !catched; i++) 
			{
				//check with receptors
				if (receptorList.get(i).isFree() && receptorList.get(i).canDownload()) {
					// Carriers arriving from outside only match receptors that can download. Here
					// the test is strict (<), so touching does not count.
					coords = receptorList.get(i).getAbsoluteCoords();					
									  
					//some parameter, destinantion point radius, carrier radius, receptor radius
					float dim = receptorList.get(i).radius;
					float dx,dy,dz;
					dx= coords[0] - x;
					dy= coords[1] - y;
					dz= coords[2] - z;
					
					// the relative distance (absolute - own center -> rel coord  )
					float distance = (float)Math.sqrt(dx*dx+dy*dy+dz*dz);
					
					// Colisione se la distanza da considerare e' < r
					if (distance < dim+r && receptorList.get(i).checkCarrierCompatibility(c)) {
						catched=true;
						
 						//Setup receptor for attachment/download
 						receptorList.get(i).configureForDownload(c);
						
					} 
				}
			} // end ALL receptor
			
			// Unbound outer carriers are relocated by the enclosing domain's mobility model.
			if (!catched) getDomain().getMobilityModel().relocateObjs(c,this);
			
		} // end else		
	}


    // ###############################
    // #
    // # Export method
    // #
    // ###############################    
    public Map<Object, Object>specializedExport() {
    	 Map<Object, Object>m =new HashMap<Object,Object>();
		// Exports nothing until at least one assimilation has happened, and returns an empty map
		// in that case. Position is given relative to the domain's absolute center.
		if (informationCount>0){
    		m.put("Typev","MacrophageVessel");	

    		float[] domainCenter = getDomain().getAbsCenter();

    		float[] center = getCenter();

    		m.put("IDv",("Macrophage-"+ID));
    		m.put("Xv",center[0]-domainCenter[0]);	
    		m.put("Yv",center[1]-domainCenter[1]);	
    		m.put("Zv",center[2]-domainCenter[2]);
    		m.put("TimeStepv",""+getManager().getCurrentTime());
    		m.put("Assimilationsv",informationCount);
    		m.put("Actionv","assimilation");

    		m.putAll(getState().export());		// Add all state export
    	}

    	return m;
    }
    
	// #################
	// #				OVERRIDE
	// #################
    
	@Override
	public void createSingleReceptor(float[] cdCenter, float radius,
			short receptorRadius, int receptorType) {
		// CD40
		float[] angles = convertSphericalAngles(cdCenter[0], cdCenter[1], cdCenter[2], radius);
		// convertSphericalAngles returns fi at index 0 and theta at index 1.
		float theta = angles[1];
		float fi = angles[0];
		Receptor r = new CD40Receptor(this, true, cdCenter, theta, fi, receptorRadius,
				receptorType, eventHandler);

		receptorList.add(r);
		
		receptorSetup(r);
		receptorService.addReceptor(r);
	}
	
	/**
	 * Define the method to create numbers of receptor on the nanoObj surface
	 * @param n
	 */
	public void createReceptor(int n){
		Receptor r = null;
		float theta = 0;
		float fi = 0;
		for (int i=0; i<n;i++){
			theta = getDomain().getMobilityModel().getRandomAngles()[0];
			fi = getDomain().getMobilityModel().getRandomAngles()[1];

			double radius =getRadius();
			float[] coords = new float[3];

			// Relative coordinate
			coords[0] = (float)(radius * Math.sin(theta) * Math.cos(fi));
			coords[1] = (float)(radius * Math.sin(theta) * Math.sin(fi));
			coords[2] = (float)(radius * Math.cos(theta));
			
			// Passo l'event handler
			r = new CD40Receptor(this,true, coords, theta, fi, 
					((Float)getManager().configWrapper.receptorStateConfig.get(""+ receptorNumberType + "-radius")).shortValue(), //receptor radius
					receptorNumberType, eventHandler);

			// Registration in receptorService below is what makes these receptors visible to
			// checkIncomingCarrier's quadrant lookup.
			receptorList.add(r);
			
			
			
			receptorSetup(r);
			
			// Register the receptor in the quadrant service
			receptorService.addReceptor(r);
			drawSmallPoint(getDomain(), r, fi, theta);
		}	
	}
	
	
	
	/**
	 * Receptors created here are not added to receptorService, so checkIncomingCarrier never
	 * considers them.
	 */
	public void createReceptorORIGINAL(int n) {
		Receptor r = null;
		float theta = 0;
		float fi = 0;
		for (int i=0; i<n;i++){
			theta = getDomain().getMobilityModel().getRandomAngles()[0];
			fi = getDomain().getMobilityModel().getRandomAngles()[1];

			double radius =getRadius();
			float[] coords = new float[3];

			// Relative coordinate
			coords[0] = (float)(radius * Math.sin(theta) * Math.cos(fi));
			coords[1] = (float)(radius * Math.sin(theta) * Math.sin(fi));
			coords[2] = (float)(radius * Math.cos(theta));
			
			// Passo l'event handler
			r = new CD40Receptor(this,true, coords, theta, fi, 
					((Float)getManager().configWrapper.receptorStateConfig.get(""+ receptorNumberType + "-radius")).shortValue(), //receptor radius
					receptorNumberType, eventHandler);

			receptorList.add(r);
			receptorSetup(r);
		}	
	}
	

	public void receptorSetup(Receptor r) {
        // Attach observer
        List<LigandObserver>obsList = getObsList();
        // The observer list must be non-empty, or nextInt(0) throws IllegalArgumentException.
        int index = rand.nextInt(obsList.size());

        r.attachObs(obsList.get(index));
	}

	@Override
	public void setMotionStrategy() {

		motionStrategy = BrownianMotionBloodStream.getInstance();
	}
	
	// #################
	// #
	// # 				OVERRIDE METHODS
	// #
	// #################

		
	// Modify ADDRESS contact duration
	@Override
	public float getAbsDistancePlusRadius(){
		float distance = 0;
		// Widens the contact distance by half the first receptor's radius; this shrinks it in the
		// minus variant below.
		if (receptorList.size()>0){
			// The contact occurs when something go to a receptor under the radius 
			// or closer under the distance. To detect all we need to extend the distance
			distance = getAbsDistance()+getRadius()+receptorList.get(0).radius/2;
		}
		else distance = getAbsDistance()+getRadius();
		return distance;
	}
	
	@Override
	public float getAbsDistanceMinusRadius(){
		float distance = 0;
		if (receptorList.size()>0){
			// The contact occurs when something go to a receptor under the radius 
			// or closer under the distance. To detect all we need to extend the distance
			distance = getAbsDistance()-getRadius()-receptorList.get(0).radius/2;
		}
		else distance = getAbsDistance()-getRadius();
		return distance;
	}
	
	// ##############################
	// #
	// #	SPECIALIZED BUSINESS LOGIC METHODS
	// #
	// ##############################
	
	// Registra il momento del primo contatto
	public void processInfo(){
		// firstContact is written only once, at the first step with a collision.
		if (getCollisionCount()>0 && firstContact<0){
			firstContact=getManager().getCurrentTime();
		}
	}
	
	// ##############################
	// #
	// #	OTHERS
	// #
	// ##############################
	
	public String assignName() {
		
		return "Macrophage";
	}   

	
	// #################
	// #
	// #	ADDITIONAL 3D
	// #
	// #################
	
	public void drawSmallPoint(AbstractDomain parent, UniversalReceptor r, 
			float fi, float theta){

		// Draws a marker at the receptor's absolute position, computed as the receptor offset plus
		// the node center. The color shows its quadrant; quadrants outside 0–7 stay white.
		if (getManager().is3DEnable){
			float[] rcenter = new float[3];

			rcenter[0] = r.cx + getCenter()[0]; 
			rcenter[1] = r.cy + getCenter()[1]; 
			rcenter[2] = r.cz + getCenter()[2]; 
			
			SimpleVector v0 = new SimpleVector(rcenter);

			Object3D obj3D = Primitives.getBox(100, 1);
			obj3D.setCulling(false);

			obj3D.setAdditionalColor(Color.WHITE);
			obj3D.setEnvmapped(true);

			obj3D.build();

			obj3D.translate(v0);

			parent.getManager().engine.world.addObject(obj3D);

			obj3D.compileAndStrip();

			// Set quadrant color
			short quad = receptorService.getQuadrant(fi, theta);

			switch(quad){
			case 0: 
				obj3D.setAdditionalColor(Color.WHITE);
				break;
			case 1: 
				obj3D.setAdditionalColor(Color.black);
				break;
			case 2: 
				obj3D.setAdditionalColor(Color.cyan);
				break;
			case 3: 
				obj3D.setAdditionalColor(Color.DARK_GRAY);
				break;
			case 4: 
				obj3D.setAdditionalColor(Color.green);
				break;
			case 5: 
				obj3D.setAdditionalColor(Color.magenta);
				break;
			case 6: 
				obj3D.setAdditionalColor(Color.orange);
				break;
			case 7: 
				obj3D.setAdditionalColor(Color.yellow);
				break;

			}
		}
	}
}
