package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.InnerSphericalStrategy;
import MainLibrary.LigandObserver;
import MainLibrary.NoMotion;
import MainLibrary.NodeObj;
import MainLibrary.Receptor;
import MainLibrary.nIdle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stationary node (NoMotion) with CD154 receptors. It records the time step of its first
 * collision.
 */
public class HUVEC extends NodeObj{

	public boolean hasTransmit=false;
	public boolean hasSwitch=false;

	// info
	private long firstContact=-1;
	
	// Costruttore
	public HUVEC(AbstractDomain d, float x, float y, float z, 
			int nodeNumberType, List<LigandObserver>observerList)
	{
		super(d, x, y, z, nodeNumberType, observerList);
		
		// Starts idle with execution time 0; encode and transmit return to the same state.
		setState(new nIdle(this));
		getState().setExecutionTime(0);
		getInnerDomain().setCollisionStrategy(new InnerSphericalStrategy(0));
		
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
		this.getState().setExecutionTime(0);
	}
	public void searchNeighbor(){
	}
	public void transmit(){
		// Go in idle state
		this.setState(new nIdle(this));
		this.getState().setExecutionTime(0);
	}
	
    
    // ###############################
    // #
    // # Export method
    // #
    // ###############################
    
    public Map<Object, Object>specializedExport() {
    	Map<Object, Object>m = new HashMap<Object,Object>();	
    	m.put("Type", "Node");
    	m.put("firstContact",firstContact);
    	m.putAll(getState().export());
    	return m;
    }
    

	/**
	 * Places n receptors at random spherical angles on the surface, with coordinates relative to
	 * the node center. Receptor radius comes from the config key "<receptorNumberType>-radius",
	 * which must hold a Float.
	 */
	public void createReceptor(int n) {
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
			r = new CD154Receptor(this,false, coords, theta, fi, 
					((Float)getManager().configWrapper.receptorStateConfig.get(""+ receptorNumberType + "-radius")).shortValue(), //receptor radius
					receptorNumberType, eventHandler);

			receptorList.add(r);
			receptorSetup(r);
		}	
	}

	/**
	 * This node builds its receptors only through createReceptor, so this override does nothing.
	 */
	@Override
	public void createSingleReceptor(float[] center, float radius,
			short receptorRadius, int receptorType) {

		//UNused METHOD implementation
		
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

		motionStrategy = NoMotion.getInstance();
		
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
		// The first receptor's radius is the only one read here. For example, abs distance 100,
		// radius 10 and receptor radius 4 give 112 here and 88 in getAbsDistanceMinusRadius.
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
		// firstContact stays -1 until the first collision and is never overwritten after that.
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
		
		return "HUVEC";
	}   

}
