package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.AbstractThreadingStrategy;
import MainLibrary.CarrierObj;
import MainLibrary.CheckNanoObjCollisionThreadLatch;
import MainLibrary.HeapSorter;
import MainLibrary.MobilityModel;
import MainLibrary.NanoObj;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Multi threading strategy for the flow model
 */
public class NewFlowThreadingStrategy extends AbstractThreadingStrategy{

	// Number of maximum threads 
	final private int maxThreads;
	/**
	 * Fixed pool with one thread per available processor, shared by move and every collision
	 * phase.
	 */
	private ExecutorService executorThreads;

	/**
	 * Costruttore
	 * @param m
	 */
	public NewFlowThreadingStrategy(MobilityModel m) {
		super(m);
		
		// ##### Thread management
		maxThreads = Runtime.getRuntime().availableProcessors();
		executorThreads = Executors.newFixedThreadPool(maxThreads, r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
	}

	/**
	 * Muove (in base al moto) lista di oggetti 
	 */
	@Override
	public void move(List<NanoObj> nanoList) {
		// Work is split into maxThreads*4 chunks, and the latch count equals the number of tasks
		// submitted. For example, with 8 processors and 100 objects, div is 32 and intPart is 3.
		// That gives 31 chunks of 3, and the last chunk takes items 93–99.
		int div = maxThreads*4;
		int size = nanoList.size();
		CountDownLatch latch = new CountDownLatch(1);
		
		if (size>div){
			int intPart = size/div;
			if (intPart>0)
				latch = new CountDownLatch(div);
			for (int i=0; i< div-1; i++){
				executorThreads.execute(
						new FlowModelMoveThread2Timesteps(nanoList.subList(intPart*i,intPart*(i+1)), latch, m));
			}
			executorThreads.execute(
					new FlowModelMoveThread2Timesteps(nanoList.subList(intPart*(div-1),size), latch, m));
		}
		else if (size>0){
			// Lists no larger than div run as a single task against a latch of 1.
			executorThreads.execute(new FlowModelMoveThread2Timesteps(nanoList, latch, m));
		}
		
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Controllo di collisione tra esterno e interno
	 */
	@Override
	public void checkCollision(List<NanoObj> objsToCheck){

		
		AbstractDomain activeDomain = null;
		int objToCheck_size = objsToCheck.size();

		// ###############################	if the list of object to check is greather then 0
		//
		// ###############################
		if(objToCheck_size>0){ 
			activeDomain = objsToCheck.get(0).getDomain();
			// heapsort the nano objects
			HeapSorter h = new HeapSorter();
			// The heap sort happens before splitting, so each thread gets a contiguous slice of
			// the sorted order.
			h.sort(objsToCheck); //tree is now a heap
									
			// ***************************************************
	    	// ##### A.  CHECK EXTERNAL NANOOBJ AND CARRIERS COLLISION
			// ***************************************************
	    	try {
	    		// Same chunking as move. For example, 70 objects on 8 processors give threadCount
	    		// 32, subList 2 and residue 6. That makes 31 tasks of 2, and the last task covers
	    		// 62 to 70. Fewer objects than threadCount give one task over the whole list.
	    		int threadCount = maxThreads*4;
	    		int subList = objToCheck_size/threadCount;
	    		int residue = objToCheck_size%threadCount;
	    		
	    		CountDownLatch latch = new CountDownLatch(1);
	    		
				// create resources
	    		if(subList>0){ //nanoobject are more than threds
					latch = new CountDownLatch(threadCount);
	    			for(int i=0; i<threadCount-1;i++){ //for i less than n threads
	    				executorThreads.execute(
	    						new CheckNanoObjCollisionThreadLatch(i*subList, (i+1)*subList, 
	    								objsToCheck, m, activeDomain, latch));
	    			}
	    		}
	    		// Both branches end the last task at the list end; only the residue case makes
	    		// that slice longer.
	    		if (residue==0){
	    			executorThreads.execute(new CheckNanoObjCollisionThreadLatch((threadCount-1)*subList, 
		    						threadCount*subList, objsToCheck, m, activeDomain, latch));
	    		}
	    		else 
	    			executorThreads.execute(new CheckNanoObjCollisionThreadLatch((threadCount-1)*subList, 
	    					objToCheck_size, objsToCheck, m, activeDomain, latch));

				// waiting for results
				latch.await(); // fine check --> start joining
			
				// ****************************************************
		    	// ##### AA. domain own nano objects JOIN COLLISION 
		    	// ****************************************************
				
				activeDomain.joinAllCollisionsLists();
				
			} catch (Exception e1) {
				e1.printStackTrace();				
			}

			try {
				// ##################
				// reorder domain for carreid depth
				// ##################
				if (objToCheck_size>0) 
				{
					// Domain-to-carrier checks run only after phase A has finished and joined its
					// collision lists. They are skipped when no carrier is active.
					List<AbstractDomain> domainToCheck = m.reorderDomain_byHeap(activeDomain);

					try {
						// #
						// # SUPPOSING TO CHECK ONLY ACTIVE
						// # 
						int d_size = domainToCheck.size();
						
						List<CarrierObj> carrierList = activeDomain.getLivingObjObserver().activeCarrierList;
						
						if(d_size>0 && carrierList.size()>0){ 
								
					    		int threadCount = maxThreads*4;
					    		int subList = d_size/threadCount;
					    		int residue = d_size%threadCount;

					    		CountDownLatch latch = new CountDownLatch(1);
								if(subList>0){
									latch = new CountDownLatch(threadCount);

									for(int i=0; i<threadCount-1;i++){
				    					executorThreads.execute(
				    							new CheckDomainCollisionThread(i*subList, (i+1)*subList, 
				    									domainToCheck, m, activeDomain, carrierList, latch));
				    				}
				    			}
				    			if (residue==0){
				    				executorThreads.execute(new CheckDomainCollisionThread((threadCount-1)*subList, 
				    						threadCount*subList, domainToCheck, m, activeDomain, carrierList, latch));
				    			}
				    			else 
				    				executorThreads.execute(new CheckDomainCollisionThread((threadCount-1)*subList, 
				    						d_size, domainToCheck, m, activeDomain, carrierList, latch));
								// waiting for results
				    			// fine - joining
								latch.await();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} // end if
			} catch (Exception e1) {
				// A failure in one phase is only printed, so phase B still runs.
				e1.printStackTrace();
			}    
	    	// ***********************************************************
	    	// ##### B.  CHECK NANOOBJ OWNED BY A DOMAIN FROM ITS CORRISPONDENT HOST NODE 
	    	// ***********************************************************	
	    	try {
	    		
				// Phase B uses the same chunking. It checks objects owned by inner domains against
				// their host node, and nothing is joined afterwards.
				if((objToCheck_size>0) && (activeDomain!=null) ){
					
		    		int threadCount = maxThreads*4;
		    		int subList = objToCheck_size/threadCount;
		    		int residue = objToCheck_size%threadCount;

		    		CountDownLatch latch = new CountDownLatch(1);
					if(subList>0){
						latch = new CountDownLatch(threadCount);

						for(int i=0; i<threadCount-1;i++){
	    					executorThreads.execute(
	    							new CheckInnerDomainCollisionThread(i*subList, (i+1)*subList, 
	    									activeDomain, objsToCheck, latch));
	    				}
	    			}
	    			if (residue==0){
	    				executorThreads.execute(new CheckInnerDomainCollisionThread((threadCount-1)*subList, 
	    						threadCount*subList, activeDomain, objsToCheck, latch));
	    			}
	    			else 
	    				executorThreads.execute(new CheckInnerDomainCollisionThread((threadCount-1)*subList, 
	    						objToCheck_size, activeDomain, objsToCheck, latch));

					// waiting for results
					latch.await();
			
					// fine B - no join
							
				} // endif
			} catch (Exception e) {
				e.printStackTrace();				
			}

		} // end if

	} // end checkCollision
	
}
